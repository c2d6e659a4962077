package renmelio.core.set;

public class ConfUsersEvent {
}
