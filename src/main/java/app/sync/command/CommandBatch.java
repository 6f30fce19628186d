/*
 * Parses a Commands container: child tokens are read one by one, and command elements are handed
 * to ItemCommand, AlertCommand, GetCommand, DeviceDatabase, RandomStringGenerator,
 * CalibrationCallback or a nested CommandBatch. beginBatch (or beginBatchStrict) runs before the
 * first command child. If no command child occurs, it runs at the closing token, so a parse that
 * reaches token 1 calls it exactly once. parseCommands stops on the first child that returns a
 * nonzero status. parseCommandsStrict ignores child statuses, except for priority and Meta, so
 * later commands are still parsed. Both forms share the SyncContext batching and pending flags
 * with the command parsers, which check them to choose between dispatch and enqueue.
 */
package app.sync.command;

import app.base.Analytics;
import app.galteto.ui.CalibrationCallback;
import app.generator.RandomStringGenerator;
import app.logging.Log2;
import app.message.MessageQueue;
import app.sync.SyncContext;

import java.io.IOException;

public final class CommandBatch extends Analytics {

    /**
     * Set from the container's Meta child (token 26) to whatever reader.parsedMeta holds after
     * MetaInfo.parseMeta runs.
     */
    public MetaInfo meta;
    public MessageQueue queue;
    /**
     * Parsed from the text of token 11 with Integer.parseInt.
     */
    public int priority;

    /**
     * 解析 WBXML Commands 容器，按子元素逐条处理命令。
     * 任一子元素解析失败即停止处理并返回其状态码。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
	public int parseCommands(JsonReader reader) {
		// Status 8 from getStatus returns 0 without calling beginBatch or flush.
		int status = reader.enterElement(8);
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

        // Local to each call, so a nested parseCommands or parseCommandsStrict keeps its own flag
        // and may call beginBatch again for its own container.
        boolean first = true;
        do {
    		try {
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                // A read failure sets tok to -1, which reaches the default case, sets status 2 and
                // ends the loop.
                tok = -1;
			}

    		if (tok == 1) {
    			reader.advance();
    			
    			// first is still true here when the container held only priority, Meta, skipped or
    			// 0 tokens, so beginBatch still runs once before the flush.
    			if (first)
    				beginBatch(reader.context, this);
    			
    			SyncContext aContext = (SyncContext) reader.context;
    			// When either flag is set, flush runs with a null command and only batching is
    			// cleared. pending is left as it is, unlike parseCommandsStrict, which clears
    			// pending.
    			if (aContext.batching || aContext.pending) {
    				flush(aContext.sender, null);
    				aContext.batching = false;
    			}

        		return 0;
        	}
    		else {
	    		switch (tok) {
    			case 11:
    				status = reader.readText(tok);
    				this.priority = Integer.parseInt(reader.text);
	    			break;
    			case 29:
    				reader.skip(tok);
	    			break;
    			// Advances twice and stores the token from the second advance in reader.lookahead,
    			// then continues the loop.
    			case 0:
    				reader.advance();
    				tok = reader.advance();
    				reader.lookahead = tok;
	    			break;
	    		case 8:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			// Recurses on this same object, so a nested container's priority or Meta
	    			// overwrites the fields read so far; its status becomes this loop's status.
	    			status = parseCommands(reader);
	    			break;
	    		case 36:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			// Runs a fresh CommandBatch through the strict form, whose own status, 0 or
	    			// not, decides whether this loop continues.
	    			status = new CommandBatch().parseCommandsStrict(reader);
	    			break;
	    		case 26:     // Meta
	    			this.meta = new MetaInfo();
	    			status = this.meta.parseMeta(reader);
    				// The field takes reader.parsedMeta after parseMeta, whatever status it
    				// returned.
    				this.meta = reader.parsedMeta;
	    			break;
	    		case 32:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			DeviceDatabase db = new DeviceDatabase();
	    			status = db.parse(reader);
		    		break;
	    		case 24:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
		    			RandomStringGenerator rs = new RandomStringGenerator(24, false);
		    			status = rs.parse(reader);
		    		break;
	    		case 42:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			CalibrationCallback cb = new CalibrationCallback(20);
	    			status = cb.readEnumValue(reader);
		    		break;
	    		case 5:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			// ItemCommand parsers send their command themselves at their end token; only
	    			// their status is used here.
	    			ItemCommand add = new ItemCommand(false);
					status = add.parseAdd(reader);
	    			break;
	    		case 16:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			ItemCommand delete = new ItemCommand(false);
		    		status = delete.parseDelete(reader);
	    			break;
	    		case 13:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			ItemCommand copy = new ItemCommand();
	    			status = copy.parseCopy(reader);
	    			break;
	    		case 17:
	    			if (first) {
		    			beginBatch(reader.context, this);
	    				first = false;
	    			}
	    			ItemCommand exec = new ItemCommand(false);
	    			status = exec.parseExec(reader);
	    			break;
	    		// Any other token, token 6 (Alert) and token 19 (Get) included, gives status 2 and
	    		// stops this form. Only parseCommandsStrict handles those two.
	    		default:
		    			status = 2;
	    		}
    		}
    		
    	} while (status == 0);
		
        return status;
    }

    /**
     * 解析 WBXML Commands 容器的另一种形式：子命令的解析结果不影响后续处理，
     * 只有本层元素解析失败才会停止。
     *
     * @param reader 当前解码上下文
     * @return       解析状态码（OK/错误码）
     */
	public int parseCommandsStrict(JsonReader reader) {
		// Same framing as parseCommands, except that this form opens element 36.
		int status = reader.enterElement(36);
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

        boolean first = true;
        do {
    		try {
				tok = reader.nextToken();
			} catch (IOException e) {
                Log2.error(e.toString());
                tok = -1;
			}

    		// The closing token triggers beginBatchStrict if no command child came first. When
    		// either flag is set it flushes, and it clears pending rather than batching.
    		if (tok == 1) {
    			reader.advance();
    			if (first)
    				beginBatchStrict(reader.context, this);
    			SyncContext aContext = (SyncContext) reader.context;
    			if (aContext.pending || aContext.batching) {
    				flush(aContext.sender, null);
    				aContext.pending = false;
    			}
        		return 0;
        	}
    		else {
	    		// In this switch only tokens 11 and 26 assign status; every command child's return
	    		// value is discarded, so after a failing command, parsing moves on to the next
	    		// child.
	    		switch (tok) {
    			case 29:
    				reader.skip(tok);
	    			break;
    			case 0:
    				reader.advance();
    				tok = reader.advance();
    				reader.lookahead = tok;
	    			break;
    			case 11:
    				status = reader.readText(tok);
    				this.priority = Integer.parseInt(reader.text);
	    			break;
    			case 26:     // Meta
	    			this.meta = new MetaInfo();
	    			status = this.meta.parseMeta(reader);
    				this.meta = reader.parsedMeta;
	    			break;
    			case 24:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				RandomStringGenerator rs = new RandomStringGenerator(24, false);
	    			// The return value of parse is ignored here, unlike in parseCommands, which
	    			// stops on it.
	    			rs.parse(reader);
	    			break;
	    		case 42:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				CalibrationCallback cb = new CalibrationCallback(20);
	    			cb.readEnumValue(reader);
		    		break;
    			case 8:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				// If sub element failed,there is no need to return
    				// because we also need client to receive commands which after it
    				new CommandBatch().parseCommands(reader);
    		    		break;
    			case 6:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				// Alert (token 6) is accepted only by this form; the AlertCommand sends its
    				// own outgoing command at its end token.
    				new AlertCommand().parseAlert(reader);
    				break;
    			case 5:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				new ItemCommand(false).parseAdd(reader);
	    			break;
	    		case 16:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				new ItemCommand(false).parseDelete(reader);
	    			break;
	    		case 13:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
					new ItemCommand().parseCopy(reader);
	    			break;
	    		case 17:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				new ItemCommand(false).parseExec(reader);
	    			break;
	    		case 19:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				// Get (token 19) is likewise only accepted here.
    				new GetCommand().parseGet(reader);
		    		break;
	    		case 32:
    				if (first) {
    					beginBatchStrict(reader.context, this);
    					first = false;
    				}
    				new DeviceDatabase().parse(reader);
		    		break;
    			// An unknown token still ends the strict form with status 2, because it is not a
    			// child command whose status could be discarded.
    			default:
    				status = 2;
	    		}
    		}
    	} while(status == 0);

		return status;
	}
}
