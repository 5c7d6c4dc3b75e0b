// Stand-in for an unknown library work item (only named as a constructor parameter type).
package app.work;

public class WorkItem {
}
