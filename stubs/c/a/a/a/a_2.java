// Stand-in for the compiler's string-building helper: a StringBuilder holding the given text.
package c.a.a.a;

public class a_2 {
    public static StringBuilder e(String s) { return new StringBuilder(s); }
}
