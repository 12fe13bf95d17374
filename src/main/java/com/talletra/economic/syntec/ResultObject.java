/*
 * A mutable pair of a success flag and a payload, which JsonParse fills and returns.
 */
package com.talletra.economic.syntec;

public class ResultObject {
	//标志解析是否成功
	public boolean result = false;
	//传递返回的内容
	public Object obj = "";
	
}
