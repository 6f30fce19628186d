/*
 * Reads one Alert element from the reader's token stream into this object's fields, then turns it
 * into an OutgoingCommand for the sync context's sender. parseAlert opens element 6 and checks the
 * reader status. It then loops over child tokens, each recognised token filling one field, until a
 * nonzero status or token 1 ends the loop. On token 1 a new AlertCommand is attached to the
 * outgoing command, named "Alert", and dispatched or enqueued according to the SyncContext flags.
 */
package app.sync.command;

import java.io.IOException;

import app.base.Analytics;
import app.field.FieldAdapter;
import app.logging.Log2;
import app.outgoing.OutgoingCommand;
import app.sync.SyncContext;

public final class AlertCommand extends Analytics {

	public int flag;
	public String source;
	public int priority;
	public String label;
	public FieldAdapter payload;
	public FieldAdapter extra;

    /**
     * priority is not assigned here and keeps the int default of 0.
     */
    public AlertCommand() {
    	flag = 0;
    	source = null;
    	label = null;
    	payload = null;
    	extra = null;
    }

    /**
     * 解析 WBXML Alert 命令元素，将其转换为内部命令对象并分发到 Sender。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
    public final int parseAlert(JsonReader reader) {
        int status = reader.enterElement(6);
        if (status != 0) {
            return status;
        }

        // Status 8 returns success at once, without reading any child tokens or sending anything.
        status = reader.getStatus();
        if (status == 8) {
            return 0;
        }
        else if (status != 0) {
            Log2.error("not WBXML_ERR_OK");
            return status;
        }
        int tok = -1;

        do {
    		try {
				// A read failure logs and returns 2 at once, so nothing is sent for a partly read
				// Alert.
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                return 2;
			}
        	
            // Token 1 is the only path that builds and sends a command. The reader.context is cast
            // to SyncContext here, so it must be one whenever an Alert is parsed.
            if (tok == 1) {
            	reader.advance();
    			SyncContext aContext = (SyncContext) reader.context;
    			
    			OutgoingCommand out = new OutgoingCommand();
    			AlertCommand cm = out.alertCommand = new AlertCommand();
    			// The new command and this parser are both handed to copyAlert, so the outgoing
    			// command holds its own AlertCommand rather than this parsing instance.
    			copyAlert(cm, this);
    			out.name = "Alert";
    			// If either batching or pending is set the command goes through dispatch,
    			// otherwise through enqueue; both receive the same sender and outgoing command.
    			if (aContext.batching || aContext.pending)
    				dispatch(aContext.sender, out);
    			else
    				enqueue(aContext.sender, out);

            	return 0;
            }
            else {
	            switch(tok) {
	            case 15:
	                status = reader.readText(tok);
	                
	                this.label = reader.text;
	            	break;
	            case 11:
	                status = reader.readText(tok);
	                this.priority = Integer.parseInt(reader.text);
	            	break;
	            case 14:
	            	this.payload = new FieldAdapter(14, false);
	            	status = this.payload.readFrom(reader);
	            	this.payload = reader.parsedAdapter;
	            	break;
	            case 20:
	                // readFieldAdapter gets the current extra and its result replaces it; status
	                // is left at 0, so the loop continues.
	                this.extra = reader.readFieldAdapter(this.extra);
	                break;
	            case 29:
	            	// The value skip returns is stored in flag, and status is not changed by this
	            	// branch.
	            	this.flag = reader.skip(tok);
	            	break;
	            case 0:
	            	reader.advance();
	            	tok = reader.advance();
	            	reader.lookahead = tok;
	            	break;
	            default:
	                // Any unrecognised token sets status 2, which ends the loop and is returned.
	                status = 2;
	            }
            }
        } while (status == 0);

        return status;
    }
}
