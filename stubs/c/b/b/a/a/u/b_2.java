// Stand-in for the ad SDK's initialisation status; carries nothing.
package c.b.b.a.a.u;

public class b_2 {
}
