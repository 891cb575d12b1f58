// Stand-in for the architecture library's task executor: an Executor for I/O work.
package b.c.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class a_2 {
    public static final Executor d = Executors.newCachedThreadPool();
}
