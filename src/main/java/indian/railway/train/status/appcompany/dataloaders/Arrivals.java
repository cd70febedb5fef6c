/*
 * Immutable holder for one arrival row. Train_arrivals fills it from each entry of the "trains"
 * array and reads it back through the getters; every value, times included, is kept as the string
 * the server sent.
 */
package indian.railway.train.status.appcompany.dataloaders;

/**
 * One train arriving at a station: scheduled and actual arrival and departure times.
 */
public class Arrivals {

    /**
     * Set only in the constructor; the class has no setters.
     */
    private String number, name, scharr, schdep, actarr, actdep;

    public Arrivals(String number, String name, String scharr, String schdep, String actarr, String actdep) {
        this.number = number;
        this.name = name;
        this.scharr = scharr;
        this.schdep = schdep;
        this.actarr = actarr;
        this.actdep = actdep;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getScharr() {
        return scharr;
    }

    public String getSchdep() {
        return schdep;
    }

    public String getActarr() {
        return actarr;
    }

    public String getActdep() {
        return actdep;
    }
}
