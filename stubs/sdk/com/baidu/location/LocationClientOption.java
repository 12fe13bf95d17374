// Stand-in for the Baidu location SDK: the options of a location client (only the scan span changes what it does).
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setCoorType(String coorType) {
	}

	public void setTimeOut(int timeOut) {
	}

	/** Milliseconds between fixes; below 1000 a start gives one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
