/*
 * Prize response whose result holds the prize and exchange details: ids, exchange address, end
 * time, phone numbers, user name, prize name and prize URL.
 */
package com.talletra.economic.data;

public class PrizeDetailModel extends Abs {
	
	public Body result;
	
	public class Body {
		
		public String prizeId;
		public String exchId;
		public String exchAddr;
		public String exchEndTime;
		public String exchTel;
		public String exchUserTel;
		public String exchUserName;
		public String prizeName;
		public String prizeUrl;
	}
}
