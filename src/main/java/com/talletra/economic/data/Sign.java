/*
 * Response model that adds a user id and a token to the fields of the api package's Abs base.
 */
package com.talletra.economic.data;

public class Sign extends com.talletra.economic.api.Abs {
    public String userid;

    public String tokenId;
}
