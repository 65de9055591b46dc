package hydra.tasks;

import java.util.HashMap;

public class EncodedStringMap extends HashMap<String, Integer> {
}
