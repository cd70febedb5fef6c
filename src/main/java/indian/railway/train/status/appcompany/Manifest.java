/*
 * Declares the C2D_MESSAGE permission string, named under this app's package prefix.
 */
package indian.railway.train.status.appcompany;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "indian.railway.train.status.appcompany.permission.C2D_MESSAGE";
    }
}
