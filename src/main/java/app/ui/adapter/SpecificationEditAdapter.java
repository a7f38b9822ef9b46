package app.ui.adapter;

public class SpecificationEditAdapter {
}
