package com.shared.app.adapter.list;

public class SpecificationAdapter {
}
