/*
 * Fixed set of five grades with values 0 to 4, listed in GRADES in value order so GRADES[g.value]
 * is g. Only PREMIUM and ELITE are enabled.
 */
package ad.stage;

public class Grade {
    public final boolean enabled;
    public final int value;

    public Grade(int value,boolean enabled) {
        this.value = value;
        this.enabled=enabled;
    }

    public static final Grade NONE = new Grade(0,false);
    public static final Grade BASIC = new Grade(1,false);
    public static final Grade STANDARD = new Grade(2,false);
    public static final Grade PREMIUM = new Grade(3,true);
    public static final Grade ELITE = new Grade(4,true);

    public static final Grade[] GRADES = {NONE,BASIC,STANDARD,PREMIUM,ELITE};


}
