/*
 * Reads one Get element into this object, then sends an independent copy named "Get" to the
 * SyncContext's sender when the element's closing token 1 arrives. parseGet opens element 19,
 * reads priority (token 11), limit (token 21), criteria (token 14), Meta (token 26) and an extra
 * adapter (token 20), and stops on the first nonzero status. The copy receives only positive
 * numbers and non-null parts. Whether it is dispatched or enqueued depends on the context's
 * batching and pending flags.
 */
package app.sync.command;

import java.io.IOException;

import app.base.Analytics;
import app.field.FieldAdapter;
import app.logging.Log2;
import app.outgoing.OutgoingCommand;
import app.sync.SyncContext;

public final class GetCommand extends Analytics {

    public MetaInfo meta;
    public int priority;
    public int limit;
    public FieldAdapter payload;
    public FieldAdapter criteria;

    /**
     * Only payload is set explicitly; priority and limit start at 0, which means they are not
     * copied to the outgoing command unless a token sets them.
     */
    public GetCommand() {
        this.payload = null;
    }

    /**
     * 解析 WBXML Get 命令元素，将其转换为内部命令对象并分发到 Sender。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
    public final int parseGet(JsonReader reader) {
    	int status = reader.enterElement(19);
    	if (status != 0) {
    		return status;
    	}

        status = reader.getStatus();
        // Status 8 returns 0 without building or sending a Get command.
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
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                // A read failure returns 2 immediately, so a partly read Get is never sent.
                return 2;
			}

    		if (tok == 1) {
    			reader.advance();
    			SyncContext aContext = (SyncContext) reader.context;
    			
    			OutgoingCommand out = new OutgoingCommand();
    			GetCommand ccm = out.getCommand = new GetCommand();
    			// A priority or limit of 0 or less is left at the new command's default of 0. For
    			// example, a priority text of "-3" is parsed but not copied.
    			if (this.priority > 0)
    				ccm.priority = this.priority;
    			
    			if (this.limit > 0)
    				ccm.limit = this.limit;
    			
    			// Criteria and Meta go into newly created objects through copyAdapter and
    			// copyMeta, while payload is passed through cloneAdapter.
    			if (this.criteria != null) {
    				ccm.criteria = new FieldAdapter(14, false);
    				copyAdapter(ccm.criteria, this.criteria);
    			}
    			
    			if (this.meta != null) {
    				ccm.meta = new MetaInfo();
    				copyMeta(ccm.meta, this.meta);
    			}

    			if (this.payload != null)
    				ccm.payload = cloneAdapter(this.payload);

    			out.name = "Get";
    			// With batching or pending set the command goes to dispatch, otherwise to enqueue.
    			if (aContext.batching || aContext.pending)
    				dispatch(aContext.sender, out);
    			else
    				enqueue(aContext.sender, out);

        		return 0;
        	}
    		else {
    			switch(tok) {
    			case 11:
    				status = reader.readText(tok);
    				this.priority = Integer.parseInt(reader.text);
    				break;
    			case 14:
    				this.criteria = new FieldAdapter(14, false);
    				status = this.criteria.readFrom(reader);
    				// criteria ends up as reader.parsedAdapter rather than the adapter constructed
    				// just above, and is assigned even when readFrom returned an error.
    				this.criteria = reader.parsedAdapter;
    				break;
    			case 0:
    				reader.advance();
    				tok = reader.advance();
    				if (status != 0) {
    					return status;
    				}
    				reader.lookahead = tok;
    				break;
    			case 26:     // Meta
    				this.meta = new MetaInfo();
    				status = this.meta.parseMeta(reader);
    				this.meta = reader.parsedMeta;
    				break;
    			case 29:
    				reader.skip(tok);
    				break;
    			case 20:
    				// readFieldAdapter receives the current payload and its result replaces it;
    				// status stays 0.
    				this.payload = reader.readFieldAdapter(this.payload);
    				break;
    			case 21:
    				status = reader.readText(tok);
    				this.limit = Integer.parseInt(reader.text);
    				break;
    			default:
    				status = 2;
    				break;
    			}
    		}
		} while(status == 0);

		return status;
    }
}
