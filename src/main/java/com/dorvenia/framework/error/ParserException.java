/*
 * Checked parse error whose message is stored inside a wrapped cause Throwable.
 */
package com.dorvenia.framework.error;

public class ParserException extends Exception
{
	public ParserException(String message)
	{
		super(new Throwable(message));
	}
}
