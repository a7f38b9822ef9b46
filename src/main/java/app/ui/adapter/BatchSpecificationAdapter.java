package app.ui.adapter;

public class BatchSpecificationAdapter {
}
