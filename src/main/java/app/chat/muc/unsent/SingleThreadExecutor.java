/*
 * Wraps a one-thread fixed pool as an Executor, so submitted commands run one at a time, in
 * submission order, on that single thread.
 */
package app.chat.muc.unsent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {

	public final ExecutorService pool;

	public SingleThreadExecutor() {
		this.pool = Executors.newFixedThreadPool(1);
	}

	@Override
	public void execute(Runnable command) {
		pool.execute(command);
	}

}
