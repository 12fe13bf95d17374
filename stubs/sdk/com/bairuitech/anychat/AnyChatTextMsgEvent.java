// Stand-in for the AnyChat video-call SDK: text messages from other users in the room.
package com.bairuitech.anychat;

public interface AnyChatTextMsgEvent {
	void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid, boolean bSecret, String message);
}
