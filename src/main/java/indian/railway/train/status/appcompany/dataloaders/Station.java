/*
 * Mutable pair of station code and full name. Train_arrivals shows both after a pick and sends
 * only the code in its request.
 */
package indian.railway.train.status.appcompany.dataloaders;

/**
 * One station suggestion: its code and full name.
 */
public class Station {

    private String code, fullname;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
