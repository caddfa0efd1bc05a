// Stand-in for CameraX's camera: a() = its control.
package x;

public class k_2 {
    private final m_2 control = new m_2();

    public m_2 a() {
        return control;
    }
}
