/*
 * Answer-check response: result holds a total-count string and a list of per-question items
 * carrying qstId, userAns, qstAns, qstGussResult and succMsg.
 */
package com.talletra.economic.data;

import java.util.ArrayList;

public class AnswerPrizeValidateModel extends Abs{
	
	public Body result;
	
	public class Body{
		public String totalResults;
		public ArrayList<Item> list;
	}

	public class Item{
		public String qstGussResult;
		public String userAns;
		public String qstId;
		public String succMsg;
		public String qstAns;
	}
}
