package app.model;

public class PlayRecord {
    public String name;
    public int score;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean won;
    public int moves;
}
