/*
 * Resets the stored gender and age to 0 through LoginUtil.
 */
package unnamed;

/** Starts a registration clean: no gender and no age chosen yet. */
public class AgeDataInitializer {
    public static void initialize() {
        LoginUtil.setGender(0);
        LoginUtil.setAge(0);
    }
}
