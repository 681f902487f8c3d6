/*
 * Told whether one payment succeeded or failed.
 */
package com.ralrinor.mario.pay;

public interface PayListener 
{
	void onSuccess();
	
	void onFail();
}
