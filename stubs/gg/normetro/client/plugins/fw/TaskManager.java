// Stand-in for the client framework's task manager: runs the tasks, highest priority first, each game tick.
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

@Getter
public class TaskManager {
    private final List<Task> tasks;
    private Task currentTask;

    public TaskManager(Injector injector, Class<?>[] types) {
        tasks = Arrays.stream(types).map(type -> (Task) injector.getInstance(type))
                .sorted(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed())
                .collect(Collectors.toList());
    }

    /**
     * A task that acts becomes the current task; a blocking one that acts ends the pass.
     */
    public void run() {
        currentTask = null;
        for (Task task : tasks) {
            if (task.run()) {
                currentTask = task;
                if (task.getDesc().blocking()) {
                    return;
                }
            }
        }
    }
}
