/*
 * Paged comment response: Gson fills result with a total count and comment items. Each item holds
 * ids, a date, text, the author and sound and picture URLs, and the AbsPager methods expose the
 * list and the parsed total.
 */
package com.talletra.economic.data;

import java.util.ArrayList;
import java.util.List;

public class CmtModel extends AbsPager<CmtModel.Item>  {
	
	public Body result;
	
	public class Body {
		public String totalResults;
		public ArrayList<Item> list;
	}
	public class Item {
		public String cmtId;
		public String cmtUserId;
		public String cmtDt;
		public String replyCmtId;
		public String cmtContent;
		public String cmtUserName;
		public String soundUrl;
		public String picUrl;
	}
	
	public List<Item> getData(){
		return result.list;
	}

	@Override
	public int getTotalRecord() {
		return parseInt(result.totalResults);
	}
	
}
