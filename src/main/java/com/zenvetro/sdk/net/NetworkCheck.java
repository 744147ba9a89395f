package com.zenvetro.sdk.net;

/**
 * An entry of Constant's network check lists.
 */
public class NetworkCheck {
}
