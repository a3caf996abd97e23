/*
 * Limits how fast clicks can be accepted: a click is allowed when more than 1000 ms have passed
 * since the last allowed one, whose time is kept in PreferenceStore under "currentTime". Rejected
 * clicks do not move that time.
 */
package unnamed;

public class ClickThrottle {
    /**
     * 判断点击速度
     *
     * @return true代表允许执行，false代表速度过快
     */
    public static boolean isClickAllowed() {
        long clickTime = System.currentTimeMillis();
        //当前时间与上次记录的点击时间差大于1秒，执行
        if ((clickTime - PreferenceStore.getLong("currentTime")) > 1000) {
            PreferenceStore.putLong("currentTime", System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }
}
