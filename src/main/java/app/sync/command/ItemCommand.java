/*
 * Parses the Add, Copy, Delete and Exec command elements, which share the same fields and loop
 * shape. Each parse method opens its own element number and checks the reader status. It then
 * reads child tokens into priority, data, meta and extra until a nonzero status or token 1. On
 * token 1 it builds a new ItemCommand inside an OutgoingCommand, copies over the parsed fields,
 * names it, and passes it to dispatch or enqueue on the SyncContext sender. Add, Copy and Delete
 * treat data as a FieldAdapter read from token 14; Exec treats it as a String read from token 60.
 */
package app.sync.command;

import android.text.TextUtils;

import java.io.IOException;

import app.base.Analytics;
import app.field.FieldAdapter;
import app.logging.Log2;
import app.outgoing.OutgoingCommand;
import app.sync.SyncContext;

public final class ItemCommand extends Analytics {

    public int priority;
    /**
     * Holds a FieldAdapter after parseAdd, parseCopy or parseDelete, and a String after parseExec.
     * The casts in each method assume the type that method itself stored.
     */
    public Object data;
    public MetaInfo meta;
    public FieldAdapter extra;

    /**
     * Both constructors leave every field null and priority at 0; the boolean argument does not
     * change any field.
     */
    public ItemCommand(boolean isData) {
    	this.extra = null;
    }

    public ItemCommand() {
    	this.data  = null;
    	this.meta  = null;
    	this.extra = null;
    }

    /**
     * 解析 WBXML Add 命令元素，将其转换为内部命令对象并分发到 Sender。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
    public int parseAdd(JsonReader reader) {
    	// Status 8 returns 0 without sending an Add command.
    	int status = reader.enterElement(5);
    	if (status != 0) {
    		return status;
    	}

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
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                // A read failure returns 2 at once, so no outgoing Add is built.
                return 2;
			}
    		
    		if (tok == 1) {
    			reader.advance();
    			SyncContext aContext = (SyncContext) reader.context;
    			
    			OutgoingCommand out = new OutgoingCommand();
    			out.addCommand = new ItemCommand(false);
    			// Only a positive priority is copied, so 0 and negative values leave the new
    			// command at 0.
    			if (this.priority > 0)
    				out.addCommand.priority = this.priority;
    			
    			// data is copied into a newly created FieldAdapter with copyAdapter, so the
    			// outgoing command does not share this parser's adapter object.
    			if ((FieldAdapter) this.data != null) {
    				out.addCommand.data = new FieldAdapter(14, false);
    				copyAdapter((FieldAdapter)out.addCommand.data, (FieldAdapter)this.data);
    			}

    			if (this.meta != null) {
    				out.addCommand.meta = new MetaInfo();
    				copyMeta(out.addCommand.meta, this.meta);
    			}

    			if (this.extra != null)
    				out.addCommand.extra = cloneAdapter(this.extra);

    			out.name = "Add";
    			// batching or pending set means dispatch; neither set means enqueue.
    			if (aContext.batching || aContext.pending)
    				dispatch(aContext.sender, out);
    			else
    				enqueue(aContext.sender, out);

        		return 0;
        	}
    		else {
	    		switch (tok) {
    			case 11:
    				status = reader.readText(tok);
    				// Empty or non-numeric text sets status 2; a non-zero status from readText
    				// skips the parse and ends the loop with that status.
    				if (status == 0) {
    					try {
    						this.priority = Integer.parseInt(reader.text);
    					} catch (NumberFormatException e) {
    						status = 2;
    					}
    				}
	    			break;
    			case 14:
    				this.data = new FieldAdapter(14, false);
    				status = ((FieldAdapter)this.data).readFrom(reader);
    				// data is replaced by reader.parsedAdapter after readFrom, and this happens
    				// even when readFrom returns a nonzero status.
    				this.data = reader.parsedAdapter;
	    			break;
    			case 29:
    				reader.skip(tok);
	    			break;
    			case 20:
    				this.extra = reader.readFieldAdapter(this.extra);
	    			break;
    			// Advances twice, keeps the token from the second advance in reader.lookahead, and
    			// continues the loop.
    			case 0:
    				reader.advance();
    				tok = reader.advance();
    				reader.lookahead = tok;
	    			break;
    			case 26:     // Meta
    				this.meta = new MetaInfo();
    				status = this.meta.parseMeta(reader);
    				this.meta = reader.parsedMeta;
	    			break;
	    		default:
	    			status = 2;
					break;
				}
			}
		} while(status == 0);
	
		return status;
    }

    /**
     * 解析 WBXML Copy 命令元素，将其转换为内部命令对象并分发到 Sender。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
    public int parseCopy(JsonReader reader) {
    	// Same flow as parseAdd for element 13, except that the outgoing command is built with the
    	// no-argument constructor.
    	int status = reader.enterElement(13);
    	if (status != 0) {
    		return status;
    	}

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
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                return 2;
			}

    		if (tok == 1) {
    			reader.advance();
    			SyncContext aContext = (SyncContext) reader.context;
    			
    			OutgoingCommand out = new OutgoingCommand();
    			out.copyCommand = new ItemCommand();
    			if (this.priority > 0)
    				out.copyCommand.priority = this.priority;
    			
    			if ((FieldAdapter)this.data != null) {
    				out.copyCommand.data = new FieldAdapter(14, false);
    				copyAdapter((FieldAdapter)out.copyCommand.data, (FieldAdapter)this.data);
    			}

    			if (this.meta != null) {
    				out.copyCommand.meta = new MetaInfo();
    				copyMeta(out.copyCommand.meta, this.meta);
    			}

    			if (this.extra != null)
    				out.copyCommand.extra = cloneAdapter(this.extra);

    			out.name = "Copy";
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
	    				// Unlike parseAdd, the priority text is parsed without checking the
	    				// readText status or catching NumberFormatException.
	    				this.priority = Integer.parseInt(reader.text);
		    			break;
	    			case 14:
	    				this.data = new FieldAdapter(14, false);
		   				status = ((FieldAdapter)this.data).readFrom(reader);
	    				this.data = reader.parsedAdapter;
		    			break;
	    			case 29:
	    				reader.skip(tok);
		    			break;
	    			case 20:
	    				this.extra = reader.readFieldAdapter(this.extra);
		    			break;
	    			case 0:
	    				reader.advance();
	    				tok = reader.advance();
	    				reader.lookahead = tok;
		    			break;
	    			case 26:      // Meta
	    				this.meta = new MetaInfo();
	    				status = this.meta.parseMeta(reader);
	    				this.meta = reader.parsedMeta;
		    			break;
	   			default:
	    			status = 2;
					break;
	   			}
	    	}
		} while (status == 0);

		return status;
    }

    /**
     * 解析 WBXML Delete 命令元素，将其转换为内部命令对象并分发到 Sender。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
    public int parseDelete(JsonReader reader) {
    	// Same flow as parseAdd for element 16, with two extra skipped child tokens.
    	int status = reader.enterElement(16);
    	if (status != 0) {
    		return status;
    	}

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
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                return 2;
			}

    		if (tok == 1) {
    			reader.advance();
    			SyncContext aContext = (SyncContext) reader.context;
    			
    			OutgoingCommand out = new OutgoingCommand();
    			out.deleteCommand = new ItemCommand(false);
    			if (this.priority > 0)
    				out.deleteCommand.priority = this.priority;
    			
    			if ((FieldAdapter)this.data != null) {
    				out.deleteCommand.data = new FieldAdapter(14, false);
    				copyAdapter((FieldAdapter)out.deleteCommand.data, (FieldAdapter)this.data);
    			}

    			if (this.meta != null) {
    				out.deleteCommand.meta = new MetaInfo();
    				copyMeta(out.deleteCommand.meta, this.meta);
    			}

    			if (this.extra != null)
    				out.deleteCommand.extra = cloneAdapter(this.extra);

    			out.name = "Delete";
    			if (aContext.batching || aContext.pending)
    				dispatch(aContext.sender, out);
    			else
    				enqueue(aContext.sender, out);

        		return 0;
        	}
	    	else {
	    		switch (tok) {
	    			case 11:
	    				status = reader.readText(tok);
	    				this.priority = Integer.parseInt(reader.text);
		    			break;
	    			case 14:
	    				this.data = new FieldAdapter(14, false);
		   				status = ((FieldAdapter)this.data).readFrom(reader);
	    				this.data = reader.parsedAdapter;
		    			break;
	    			case 29:
	    				reader.skip(tok);
		    			break;
	    			case 20:
	    				this.extra = reader.readFieldAdapter(this.extra);
		    			break;
	    			// Tokens 7 and 38 are accepted here and skipped, so they do not reach the
	    			// default case and end the loop with status 2.
	    			case 7:
	    				reader.skip(tok);
		    			break;
	    			case 38:
	    				reader.skip(tok);
		    			break;
	    			case 0:
	    				reader.advance();
	    				tok = reader.advance();
	    				reader.lookahead = tok;
		    			break;
	    			case 26:      // Meta
	    				this.meta = new MetaInfo();
	    				status = this.meta.parseMeta(reader);
	    				this.meta = reader.parsedMeta;
		    			break;
	    			default:
	    				status = 2;
	    				break;
	    			}
	    	}
		} while (status == 0);

		return status;
    }

    /**
     * 解析 WBXML Exec 命令元素，将其转换为内部命令对象并分发到 Sender。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
    public int parseExec(JsonReader reader) {
    	// Same flow as parseAdd for element 17, but data is the text of token 60 instead of a
    	// FieldAdapter.
    	int status = reader.enterElement(17);
    	if (status != 0) {
    		return status;
    	}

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
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                return 2;
			}

    		if (tok == 1) {
    			reader.advance();
    			SyncContext aContext = (SyncContext) reader.context;
    			
    			OutgoingCommand out = new OutgoingCommand();
    			out.execCommand = new ItemCommand(false);
    			if (this.priority > 0)
    				out.execCommand.priority = this.priority;
    			
    			// TextUtils.isEmpty is true for both null and "", so an Exec without token 60, or
    			// with empty text, leaves the outgoing data null.
    			if (!TextUtils.isEmpty((String) this.data))
    				out.execCommand.data = (String) this.data;

    			if (this.meta != null) {
    				out.execCommand.meta = new MetaInfo();
    				copyMeta(out.execCommand.meta, this.meta);
    			}

    			if (this.extra != null)
    				out.execCommand.extra = cloneAdapter(this.extra);

    			out.name = "Exec";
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
	    			case 60:
	    				status = reader.readText(tok);
		    			// data becomes reader.text, a String, which the end-token branch then
		    			// casts back to String.
		    			this.data = reader.text;
	    				break;
	    			case 29:
	    				reader.skip(tok);
		    			break;
	    			case 20:
	    				this.extra = reader.readFieldAdapter(this.extra);
		    			break;
	    			case 0:
	    				reader.advance();
	    				tok = reader.advance();
	    				reader.lookahead = tok;
		    			break;
	    			case 26:      // Meta
	    				this.meta = new MetaInfo();
	    				status = this.meta.parseMeta(reader);
	    				this.meta = reader.parsedMeta;
		    			break;
	    			default:
	    				status = 2;
		    			break;
	    		}
	    	}
		} while (status == 0);

		return status;
    }
}
