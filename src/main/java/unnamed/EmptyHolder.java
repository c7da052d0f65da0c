package unnamed;

// 空
public class EmptyHolder {
}
