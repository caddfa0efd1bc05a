// Stand-in for the ads SDK's ad listener: i = failed to load, m = loaded.
package d4;

public abstract class c_2 {
    public void i(l_2 error) {}

    public void m() {}
}
