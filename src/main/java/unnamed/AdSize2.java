package unnamed;

public class AdSize2 {
}
