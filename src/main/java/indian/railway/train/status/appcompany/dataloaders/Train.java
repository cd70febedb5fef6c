/*
 * Mutable pair of train name and number. Trainroute shows both after a pick and sends only the
 * number in its request.
 */
package indian.railway.train.status.appcompany.dataloaders;

/**
 * One train suggestion: its name and number.
 */
public class Train {

    private String name, number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
