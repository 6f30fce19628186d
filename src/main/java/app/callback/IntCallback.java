/*
 * Callback that receives a single int value and is Serializable.
 */
package app.callback;

import java.io.Serializable;

public interface IntCallback extends Serializable
{
	void accept(int i);
}
