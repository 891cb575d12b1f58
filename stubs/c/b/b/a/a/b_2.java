// Stand-in for the ad SDK's ad listener: e() ad loaded, a() ad closed; both do nothing by default.
package c.b.b.a.a;

public abstract class b_2 {
    public b_2() {
    }

    public void e() {
    }

    public void a() {
    }
}
