package lib.core.app.widget.dialog;

public class CallDialog {
}
