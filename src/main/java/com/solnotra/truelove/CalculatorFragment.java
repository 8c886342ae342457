/*
 * Inflates the calculator page, keeps its two name fields, and on a tap of the calculate button
 * packs both names into a Bundle under "name1" and "name2" and shows a ResultDialog with it under
 * the tag "result". The names go exactly as typed, untrimmed and possibly empty.
 */
package com.solnotra.truelove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The love calculator page: two names and a button that opens ResultDialog with them.
 */
public class CalculatorFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView, which also registers the click listener, so onClick always finds both
     * fields in place.
     */
    private EditText etName1;
    private EditText etName2;

    static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.calculator_fragment, container, false);
        etName1 = (EditText) result.findViewById(R.id.editTextName1);
        etName2 = (EditText) result.findViewById(R.id.editTextName2);
        result.findViewById(R.id.buttonCalculate).setOnClickListener(this);

        return (result);
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("name1", etName1.getText().toString());
        args.putString("name2", etName2.getText().toString());

        ResultDialog resultDialog = new ResultDialog();
        resultDialog.setArguments(args);
        // MainActivityTest finds the dialog again by this "result" tag, so changing it breaks
        // those lookups.
        resultDialog.show(getFragmentManager(), "result");
    }
}
