// Stand-in for CameraX's camera control: d(on) switches the torch.
package x;

public class m_2 {
    public boolean torchOn;

    public void d(boolean on) {
        torchOn = on;
    }
}
