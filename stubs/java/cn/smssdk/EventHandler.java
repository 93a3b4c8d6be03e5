/*
 * Stand-in for Mob SMSSDK's EventHandler (cn.smssdk, served by no public registry): registered
 * with SMSSDK.registerEventHandler, told of each event (2 code sent, 3 code checked) with result -1
 * on success or another value and a Throwable as data on failure.
 */
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
