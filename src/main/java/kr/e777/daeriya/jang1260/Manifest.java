/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package kr.e777.daeriya.jang1260;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "kr.e777.daeriya.jang1260.permission.C2D_MESSAGE";
    }
}
