/*
 * Lets a component receive a User object through setUserInfor.
 */
package com.talletra.economic.interfice;

import com.talletra.economic.data.User;

public interface UserInforInterface {

	public  void setUserInfor(User user);
}
