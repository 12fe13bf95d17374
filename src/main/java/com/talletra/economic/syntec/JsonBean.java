/*
 * Pairs an HTTP client with a parser: each method fetches one server address with GET and hands
 * the response text to a JsonParse method, returning that parser's ResultObject typed as Object.
 */
package com.talletra.economic.syntec;

public class JsonBean {

	private JsonRequest req;
	private JsonParse par;

	public JsonBean() {
		req = new JsonRequest();
		par = new JsonParse();
	}
	
	// 获取所有广告ID
	public Object GetGuangGao_all() {
		String res = req.httpGet("http://203.0.113.10:8090/Advert/getid");
		Object obj = par.parseGuangGao(res);
		return obj;
	}

	// 获取单条广告内容
	public Object GetGuangGao_content(String sid) {
		String res = req.httpGet("http://203.0.113.10:8090/ListenAd/getinfobySid?sid="+sid);
		Object obj = par.parseGuangGao(res);
		return obj;
	}
	
	// 获取广告列表
	public Object GetGuangGao_liebiao(String id, int page, int pagesize) {
		// Query values are joined without URL encoding, so id should contain only characters valid
		// in a query string.
		String res = req.httpGet("http://203.0.113.10:8090/ListenAd/getinfolist?id="+id+"&page="+page+"&pagesize="+pagesize);
		Object obj = par.parseGuangGaoliebiao(res);
		return obj;
	}

}
