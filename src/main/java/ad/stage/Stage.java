/*
 * Twelve stages with levels 0 to 11, stored in STAGES so each level is its index. Odd levels are
 * last stages, and next and previous use that flag to decide whether to move.
 */
package ad.stage;

public class Stage {
    public final int level;
    public final boolean lastStage;

    public Stage(int level,boolean lastStage) {
        this.level = level;
        this.lastStage=lastStage;
    }


    public static final Stage FIRST = new Stage(0,false);
    public static final Stage SECOND = new Stage(1,true);
    public static final Stage THIRD = new Stage(2,false);
    public static final Stage FOURTH = new Stage(3,true);
    public static final Stage FIFTH = new Stage(4,false);
    public static final Stage SIXTH = new Stage(5,true);
    public static final Stage SEVENTH = new Stage(6,false);
    public static final Stage EIGHTH = new Stage(7,true);
    public static final Stage NINTH = new Stage(8,false);
    public static final Stage TENTH = new Stage(9,true);
    public static final Stage ELEVENTH = new Stage(10,false);
    public static final Stage TWELFTH = new Stage(11,true);

    public static final Stage[] STAGES = {FIRST,SECOND,THIRD,FOURTH,FIFTH,SIXTH,SEVENTH,EIGHTH,NINTH,TENTH,ELEVENTH,TWELFTH};



    /**
     * Groups as level < other.level || ((!lastStage || this == TENTH) && level == other.level).
     * FIRST before FIRST is true, SECOND before SECOND is false, and TENTH before TENTH is true.
     */
    public boolean isBefore(Stage other) {
        // 同一等级时，仅当本阶段不是 lastStage 或正是 TENTH 才算在前
        return level < other.level || (!lastStage || TENTH==this) && level == other.level;
    }

    /**
     * Advances only from a stage that is not last: THIRD gives FOURTH, while FOURTH stays FOURTH.
     * TWELFTH is last, so level+1 never runs past the array.
     */
    public Stage next(){
        if(!lastStage) {
            return STAGES[level+1];
        }
        return this;
    }

    /**
     * Steps back only from a last stage: FOURTH gives THIRD, while THIRD stays THIRD.
     */
    public Stage previous(){
        if(lastStage) {
            Stage stage = STAGES[level-1];
            if (!stage.lastStage) {
                return stage;
            }
            return FIRST;
        }
        return this;
    }


}
