// Stand-in for the coolerfall HTTP download manager's Priority, not served here.
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
