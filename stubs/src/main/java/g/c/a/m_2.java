// Stand-in for the coolerfall HTTP download manager's priority (minified g.c.a.m_2), not served here.
package g.c.a;

public enum m_2 {
    LOW, NORMAL, HIGH
}
