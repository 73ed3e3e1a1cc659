/*
 * Stand-in for cn.smssdk.EventHandler (Mob SMS SDK, not served).
 */
package cn.smssdk;

/** Told the outcome of each SMSSDK request. */
public class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE, or SMSSDK.RESULT_ERROR with a Throwable as data
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
