/*
 * Parses a Meta element into plain fields and, on success, publishes itself as reader.parsedMeta,
 * which callers read right after calling parseMeta. After opening element 26 and checking the
 * status, an immediate token 1 ends the parse as empty. Otherwise elements 0 and 1 must both open
 * with status 0 before the loop reads child tokens into the fields. Only the success returns set
 * parsedMeta; every error return leaves it as it was.
 */
package app.sync.command;

import java.io.IOException;

import seccompat.android.util.Log;
import app.result.ResultSink;
import app.sync.SyncFilter;

public final class MetaInfo {

	/**
	 * Read from the text of token 19.
	 */
	public String clientKey;
	/**
	 * Read from the text of token 7.
	 */
	public String serverKey;
	/**
	 * Read from the text of token 11.
	 */
	public String folderId;
	/**
	 * Read from token 18 with Integer.valueOf; non-numeric text sets status 2.
	 */
	public int size;
	public String name;
	public String displayName;
	/**
	 * Read from token 12; non-numeric text sets status 2.
	 */
	public int flags;
	public int limit;
	/**
	 * Built by parsing token 13 with a new SyncFilter(0).
	 */
	public SyncFilter filter;
	public String charset;
	/**
	 * Built by parsing token 5 with a new ResultSink(0).
	 */
	public ResultSink content;

    /**
     * 解析 Meta 元素，完成后把自身放到 reader.parsedMeta。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
	public final int parseMeta(JsonReader reader) {
		int status = reader.enterElement(26);
		if (status != 0) {
			return status;
		}
		
        status = reader.getStatus();
        if (status == 8) {
            reader.parsedMeta = this;
            return 0;
        }
        else if (status != 0) {
    		return status;
    	}
        int tok = -1;

        try {
			// A read failure is only logged, so tok stays -1; the enterElement checks that follow
			// then decide the result.
			tok = reader.nextToken();
		} catch (IOException e) {
            Log.e("IxsaVio_MetaInfo", e.toString());
		}
		// An end token right after the start means an empty Meta. The method sets
		// reader.parsedMeta and returns 0, as the status-8 return above does.
		if (tok == 1) {
			reader.advance();
			reader.parsedMeta = this;
			return status;
		}

        // Both element openings must succeed in this order before the child loop starts; a nonzero
        // status is returned without setting parsedMeta.
        status = reader.enterElement(0);
        if (status != 0)
        	return status;
        status = reader.enterElement(1);
        if (status != 0)
        	return status;

		reader.lookahead = 1;
    	do {
    		try {
				tok = reader.nextToken();
			} catch (IOException e) {
                Log.e("IxsaVio_MetaInfo", e.toString());
                // Inside the loop a read failure becomes tok -1, which reaches the default case
                // and sets status 2.
                tok = -1;
			}

       		if (tok == 1) {
    			reader.advance();
				// parsedMeta is also set here, on the end token of a non-empty Meta.
				reader.parsedMeta = this;
        		return status;
        	}
    		else {
    			switch(tok) {
    			case 0:
    				reader.advance();
    				tok = reader.advance();
    				reader.lookahead = tok;
    				break;
    			case 18:
    				status = reader.readText(tok);
    				if (status == 0) {
    					try {
    						this.size = Integer.valueOf(reader.text);
    					} catch (NumberFormatException e) {
    						status = 2;
    					}
    				}
    				break;
    			case 16:
    				status = reader.readText(tok);
    				this.name = reader.text;
    				break;
    			case 20:
    				status = reader.readText(tok);
    				this.displayName = reader.text;
    				break;
    			case 13:
    				this.filter = new SyncFilter(0);
    				// The return value of filter.parse is not kept, so status stays 0 and the loop
    				// continues whatever it reports; the same holds for content.parse below.
    				this.filter.parse(reader);
    				break;
    			case 7:
    				status = reader.readText(tok);
    				this.serverKey = reader.text;
    				break;
    			case 19:
    				status = reader.readText(tok);
    				this.clientKey = reader.text;
    				break;
    			case 5:
    				this.content = new ResultSink(0);
    				this.content.parse(reader);
    				break;
    			case 12:
    				status = reader.readText(tok);
    				if (status == 0) {
    					try {
    						this.flags = Integer.parseInt(reader.text);
    					} catch (NumberFormatException e) {
    						status = 2;
    					}
    				}
    				break;
    			case 6:
    				status = reader.readText(tok);
    				this.charset = reader.text;
    				break;
    			case 11:
    				status = reader.readText(tok);
    				this.folderId = reader.text;
    				break;
    			case 21:
    				status = reader.readText(tok);
    				if (status == 0) {
    					try {
    						this.limit = Integer.parseInt(reader.text);
    					} catch (NumberFormatException e) {
    						status = 2;
    					}
    				}
    				break;
    			default:
    				// An unknown child token gives status 2, which ends the loop and is returned
    				// with parsedMeta left untouched.
    				status = 2;
    			}
    		}
    	} while (status == 0);

		return status;
    }
}
