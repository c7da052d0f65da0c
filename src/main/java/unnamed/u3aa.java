package unnamed;

// Token kinds a u7e2 reports.
public enum u3aa {
    NULL
}
