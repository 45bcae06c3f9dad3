/*
 * Binds a list of Questions to RecyclerView rows. Each question's input type picks one visible
 * input row under the question text: text, number, yes/no radio, single-select dropdown,
 * multi-select checklist, date or image. Every answer the user gives leaves the adapter as a local
 * broadcast with action "Answer", carrying the answer text, chkListCode, qCode and an isInt flag.
 * Option lists come from a DataSource opened in the constructor. Multi-select and date rows also
 * hold a local receiver while bound (checklist changes on the qCode, picked dates on "Date"), and
 * each holder keeps at most one such receiver, dropping it on its next bind.
 */
package com.elrevan.ejanswasthya.forms;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.database.DataSource;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The adapter keeps no answers of its own. It renders what each Questions object holds and reports
 * every change outward as an "Answer" broadcast, leaving storage to whoever receives it.
 */
public class QueAdapter extends RecyclerView.Adapter<QueAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getItemCount has a value before assignment. The constructor
     * replaces it with the caller's list, kept by reference and not copied.
     */
    private List<Questions> questionsList = Collections.emptyList();
    private Context context;
    private DataSource mDataSource;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The context is used for inflating, for broadcasts, for dialogs and image picking, and it is
     * cast to FormActivity when the date picker is shown, so it must be a FormActivity for date
     * rows to work. The DataSource is opened here because option lookups happen during binding.
     */
    public QueAdapter(Context context, List<Questions> questionsList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questionsList = questionsList;
        mDataSource = new DataSource(context);
        mDataSource.open();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout holds every kind of input row; binding decides which row is shown.
        View view = inflater.inflate(R.layout.item_question_views, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every value below is read once into a final local, so the listeners created in this bind
        // capture this question's codes and not those of a later bind.
        final Questions currentQue = questionsList.get(position);
        final String inputType, qCode, clCode, apperiance, hint, textColor, bgColor;
        final boolean visible;
        inputType = currentQue.getInputType();
        qCode = currentQue.getqCode();
        clCode = currentQue.getClCode();
        apperiance = currentQue.getApperiance();
        hint = currentQue.getHint();
        textColor = currentQue.gettColor();
        bgColor = currentQue.getBgColor();
        visible = currentQue.isVisible();

        // A rebound holder first drops the receiver it registered on its previous bind.
        if (holder.receiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(holder.receiver);
        // Cleared so that branches which register nothing leave null, and the next bind does not
        // try to unregister the same receiver twice.
        holder.receiver = null;

        holder.tvQuestion.setText(currentQue.getQuestion());
        // apperiance, textColor, bgColor and the answer are dereferenced directly, so Questions
        // must supply non-null strings here. Any apperiance other than the three listed falls back
        // to NORMAL.
        if (apperiance.equals("bold"))
            holder.tvQuestion.setTypeface(holder.tvQuestion.getTypeface(), Typeface.BOLD);
        else if (apperiance.equals("italic"))
            holder.tvQuestion.setTypeface(holder.tvQuestion.getTypeface(), Typeface.ITALIC);
        else if (apperiance.equals("underline"))
            holder.tvQuestion.setTypeface(holder.tvQuestion.getTypeface(), Typeface.BOLD_ITALIC);
        else
            holder.tvQuestion.setTypeface(holder.tvQuestion.getTypeface(), Typeface.NORMAL);

        // An empty textColor leaves the current colour. A non-empty one must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or parsing throws.
        if (!textColor.isEmpty())
            holder.tvQuestion.setTextColor(Color.parseColor(textColor));
        // The background colour is applied to the whole item view, not just to the question text.
        if (!bgColor.isEmpty())
            holder.mView.setBackgroundColor(Color.parseColor(bgColor));

        // Each visible branch shows the title row plus its own input row and hides every other
        // row. An input type matching no branch leaves rows as they were, which for a new holder
        // means all hidden.
        if (inputType.equals("title") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);
        }//if Title
        else if (inputType.equals("text") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.VISIBLE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);

            holder.inputText.setHint(hint);
            // As above, an empty textColor leaves the current colour. The same holds for the
            // integer, radio, spinner and date branches.
            if (!textColor.isEmpty())
                holder.inputText.setTextColor(Color.parseColor(textColor));
            Log.i("ANSWER", currentQue.getAnswer());
            if (!currentQue.getAnswer().isEmpty())
                holder.inputText.setText(currentQue.getAnswer());
            else {
                holder.inputText.setText("");
                holder.inputText.setHint(hint);
            }

            // After every edit the whole current text is sent, so typing "42" sends "4" and then
            // "42", and the last broadcast holds the full answer.
            holder.inputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Intent intent = new Intent("Answer");
                    intent.putExtra("ans", holder.inputText.getText().toString());
                    intent.putExtra("chkListCode", clCode);
                    intent.putExtra("qCode", qCode);
                    // isInt false marks free text; the integer branch sends the same extras with
                    // isInt true.
                    intent.putExtra("isInt", false);
                    LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                }
            });

        }//if Text
        else if (inputType.equals("integer") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowEditNum.setVisibility(TableRow.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);

            holder.inputNum.setHint(hint);
            if (!textColor.isEmpty())
                holder.inputNum.setTextColor(Color.parseColor(textColor));
            Log.i("ANSWER", currentQue.getAnswer());
            if (!currentQue.getAnswer().isEmpty())
                holder.inputNum.setText(currentQue.getAnswer());
            else {
                holder.inputNum.setText("");
                holder.inputNum.setHint(hint);
            }

            holder.inputNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Intent intent = new Intent("Answer");
                    intent.putExtra("ans", holder.inputNum.getText().toString());
                    intent.putExtra("chkListCode", clCode);
                    intent.putExtra("qCode", qCode);
                    // Same message shape as the text row, but isInt true tells the receiver the
                    // answer came from the numeric field.
                    intent.putExtra("isInt", true);
                    LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                }
            });

        }//if Integer
        else if (inputType.equals("radio") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowRadioGroup.setVisibility(TableRow.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);

            if (!textColor.isEmpty()) {
                holder.rbYes.setTextColor(Color.parseColor(textColor));
                holder.rbYes.setHighlightColor(Color.parseColor(textColor));
                holder.rbNo.setTextColor(Color.parseColor(textColor));
                holder.rbNo.setHighlightColor(Color.parseColor(textColor));
            }
            // The stored answer must be exactly "YES" or "NO", the same strings this row
            // broadcasts. Any other value leaves both buttons as they are.
            if (currentQue.getAnswer().equals("YES"))
                holder.rbYes.setChecked(true);
            else if (currentQue.getAnswer().equals("NO"))
                holder.rbNo.setChecked(true);

            holder.inRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The state of rbYes decides the answer, not checkedId, so any check change
                    // that leaves Yes unchecked reports "NO".
                    if (holder.rbYes.isChecked()) {
                        Intent intent = new Intent("Answer");
                        intent.putExtra("ans", "YES");
                        intent.putExtra("chkListCode", clCode);
                        intent.putExtra("qCode", qCode);
                        intent.putExtra("isInt", false);
                        LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                    }
                    else {
                        Intent intent = new Intent("Answer");
                        intent.putExtra("ans", "NO");
                        intent.putExtra("chkListCode", clCode);
                        intent.putExtra("qCode", qCode);
                        intent.putExtra("isInt", false);
                        LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                    }

                }
            });
        }//if Radio
        else if (inputType.equals("select_one") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowSpinner.setVisibility(TableRow.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);

            if (!textColor.isEmpty())
                holder.inputSpinner.setTextColor(Color.parseColor(textColor));
            holder.inputSpinner.setHint(hint);
            // Options are looked up by qCode for each bind, so the dropdown reflects the
            // DataSource at bind time.
            String[] OptionList = mDataSource.getOptions(currentQue.getqCode());
            ArrayAdapter<String> spnArrayAdapter;
            // With no options, a single blank entry is used so the spinner still gets an adapter
            // to drop down.
            if (OptionList.length > 0)
                spnArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, OptionList);
            else
                spnArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new String[]{""});
            holder.inputSpinner.setAdapter(spnArrayAdapter);
            // "Select Option" replaces the question's hint set just above, so the spinner never
            // shows the question hint.
            holder.inputSpinner.setHint("Select Option");

            if (!currentQue.getAnswer().isEmpty())
                holder.inputSpinner.setText(currentQue.getAnswer());
            else {
                holder.inputSpinner.setText("");
                holder.inputSpinner.setHint("Select Option");
            }

            holder.inputSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent("Answer");
                    // The answer is the option text at the clicked position, so it matches one of
                    // the strings returned by getOptions.
                    intent.putExtra("ans", (String) parent.getItemAtPosition(position));
                    intent.putExtra("chkListCode", clCode);
                    intent.putExtra("qCode", qCode);
                    intent.putExtra("isInt", false);
                    LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                }
            });
        }//if Single_Select
        else if (inputType.equals("select_multiple") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowCheckList.setVisibility(TableRow.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);

            int i;
            List<Options> optionsList = new ArrayList<>();
            optionsList.clear();
            String[] OptionList = mDataSource.getOptions(currentQue.getqCode());
            for (i = 0; i < OptionList.length; i++) {
                // Each option is wrapped with this question's qCode and its index in the returned
                // array, starting at 0.
                optionsList.add(new Options(OptionList[i], qCode, i));
            }
            ChecklistAdapter checklistAdapter = new ChecklistAdapter(context, optionsList, textColor);
            holder.rvChecklist.setAdapter(checklistAdapter);
            // The selection starts from the answer given so far, so a rebound row keeps it.
            final List<String> selectedOption = new ArrayList<>();
            if (!currentQue.getAnswer().isEmpty())
                selectedOption.addAll(Arrays.asList(currentQue.getAnswer().split(", ")));

            // The checklist items broadcast their check changes under the question code
            holder.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String option;
                    option = intent.getStringExtra("option");
                    // A missing "add" extra counts as false, so such a message is treated as an
                    // uncheck.
                    if (intent.getBooleanExtra("add",false)) {
                        // The contains checks keep the list free of duplicates and make a repeated
                        // add or remove harmless.
                        if (!selectedOption.contains(option))
                            selectedOption.add(option);
                    }
                    else {
                        if (selectedOption.contains(option))
                            selectedOption.remove(option);
                    }
                    // List.toString gives "[A, B, C]", and removing the brackets leaves "A, B, C",
                    // which is the form split apart on the next bind. An empty list gives "".
                    String option1 = selectedOption.toString().replaceAll("[\\[\\]]", "");

                    Intent intent1 = new Intent("Answer");
                    intent1.putExtra("ans", option1);
                    intent1.putExtra("chkListCode", clCode);
                    // This matches the captured qCode, so the answer goes out under the same
                    // question the receiver was registered for.
                    intent1.putExtra("qCode", currentQue.getqCode());
                    intent1.putExtra("isInt", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                }
            };
            // The filter's action is the qCode itself, so only messages sent with this question's
            // code as their action reach this receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(holder.receiver, new IntentFilter(currentQue.getqCode()));
        }//if Multi_Select
        else if (inputType.equals("date") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowDate.setVisibility(TableRow.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);

            holder.inputDate.setHint(hint);
            if (!textColor.isEmpty())
                holder.inputDate.setTextColor(Color.parseColor(textColor));
            if (!currentQue.getAnswer().isEmpty())
                holder.inputDate.setText(currentQue.getAnswer());
            else {
                holder.inputDate.setText("");
                holder.inputDate.setHint(hint);
            }

            // The receiver listens on the shared "Date" action, not on a per-question action.
            // Only date messages carrying this row's qCode are written into this row and re-sent
            // as the answer under this row's qCode.
            holder.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!TextUtils.equals(qCode, intent.getStringExtra("qCode")))
                        return;
                    String date = intent.getStringExtra("date");
                    holder.inputDate.setText(date);

                    Intent intent1 = new Intent("Answer");
                    intent1.putExtra("ans", date);
                    intent1.putExtra("chkListCode", clCode);
                    intent1.putExtra("qCode", qCode);
                    intent1.putExtra("isInt", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                }
            };
            // Every bound date row registers on the same "Date" action, so each picked date
            // reaches all of them. The qCode check inside the receiver picks the one row that
            // applies.
            LocalBroadcastManager.getInstance(context).registerReceiver(holder.receiver, new IntentFilter("Date"));

            holder.ibDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new picker is made for each click, and its arguments carry the qCode that
                    // the receiver above compares against.
                    DialogFragment newFragment = new mDatePicker();
                    Bundle args = new Bundle();
                    args.putString("qCode", qCode);
                    newFragment.setArguments(args);
                    // Showing the picker needs the activity's fragment manager, so this cast fails
                    // if the adapter was built with any other context.
                    newFragment.show(((FormActivity) context).getSupportFragmentManager(), "DatePicker");
                }
            });
        }//if Date
        else if (inputType.equals("image") && visible) {
            holder.rowTittle.setVisibility(View.VISIBLE);
            holder.rowImage.setVisibility(TableRow.VISIBLE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);

            holder.inImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order of this array fixes the meaning of which below: 0 opens the camera
                    // and 1 opens the gallery.
                    final CharSequence[] options = {context.getString(R.string.label_Click),
                            context.getString(R.string.label_Choose)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.selectOption);
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        // subscribe returns a Disposable that is not kept, and this annotation
                        // silences the lint check about ignoring it.
                        @SuppressLint("CheckResult")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                RxImagePicker.with(context).requestImage(Sources.CAMERA).subscribe(new Consumer<Uri>() {
                                    @Override
                                    public void accept(@NonNull Uri uri) throws Exception {
                                        Bitmap temp = null;

                                        try {
                                            // The picked image is loaded in full and then scaled
                                            // to exactly 500 by 500 without filtering, so its
                                            // aspect ratio is not kept.
                                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                                            temp = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // If loading threw an IOException, temp is still null,
                                        // which clears the image view, and the answer broadcast
                                        // below is still sent.
                                        holder.inImage.setImageBitmap(temp);
                                        Intent intent = new Intent("Answer");
                                        // The answer sent is the fixed string "imageUrl", not the
                                        // picked uri.
                                        intent.putExtra("ans", "imageUrl");
                                        intent.putExtra("chkListCode", clCode);
                                        intent.putExtra("qCode", qCode);
                                        intent.putExtra("isInt", false);
                                        LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                                    }
                                });
                            } else if (which == 1) {
                                // Same flow as the camera branch, with the image taken from the
                                // gallery.
                                RxImagePicker.with(context).requestImage(Sources.GALLERY).subscribe(new Consumer<Uri>() {
                                    @Override
                                    public void accept(@NonNull Uri uri) throws Exception {
                                        Bitmap temp = null;

                                        try {
                                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                                            temp = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        holder.inImage.setImageBitmap(temp);
                                        Intent intent = new Intent("Answer");
                                        intent.putExtra("ans", "imageUrl");
                                        intent.putExtra("chkListCode", clCode);
                                        intent.putExtra("qCode", qCode);
                                        intent.putExtra("isInt", false);
                                        LocalBroadcastManager.getInstance(QueAdapter.this.context).sendBroadcast(intent);
                                    }
                                });
                            }
                        }
                    });
                    builder.show();
                }
            });
        }//if Image
        // Every branch above requires visible, so a hidden question of any type reaches only this
        // block, which hides every row, including the title.
        if (!visible){
            holder.rowTittle.setVisibility(View.GONE);
            holder.rowEditText.setVisibility(TableRow.GONE);
            holder.rowEditNum.setVisibility(TableRow.GONE);
            holder.rowSpinner.setVisibility(TableRow.GONE);
            holder.rowRadioGroup.setVisibility(TableRow.GONE);
            holder.rowDate.setVisibility(TableRow.GONE);
            holder.rowCheckList.setVisibility(TableRow.GONE);
            holder.rowImage.setVisibility(TableRow.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per question, hidden ones included; they stay in the list and only collapse
        // their rows.
        return questionsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView reuses a holder
        // only for the same view type, so a holder is only ever rebound to the same position and
        // question.
        return position;
    }

    /**
     * Caches every input widget of the shared layout so binding can show one row and hide the rest
     * without new lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View mView;

        RecyclerView rvChecklist;
        TextView tvQuestion;
        ImageView inImage;
        MaterialBetterSpinner inputSpinner;
        MaterialEditText inputNum, inputText, inputDate;
        RadioGroup inRadio;
        RadioButton rbYes, rbNo;
        TableRow rowEditText, rowEditNum, rowTittle,
                rowSpinner, rowRadioGroup, rowDate, rowCheckList, rowImage;
        ImageButton ibDate;
        /**
         * The one local receiver this holder registered on its last bind, for a multi-select or
         * date row, or null. It is unregistered at the start of the next bind.
         */
        BroadcastReceiver receiver;

        /**
         * All input rows start hidden, so a new holder shows nothing until onBindViewHolder makes
         * its rows visible.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            rowTittle = itemView.findViewById(R.id.rowTittle);
            rowTittle.setVisibility(View.GONE);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);

            rowImage = itemView.findViewById(R.id.rowImage);
            rowImage.setVisibility(View.GONE);
            inImage = itemView.findViewById(R.id.inImage);

            rowDate = itemView.findViewById(R.id.rowDate);
            rowDate.setVisibility(View.GONE);
            inputDate = itemView.findViewById(R.id.etDate);
            ibDate = itemView.findViewById(R.id.ibDate);

            rowCheckList = itemView.findViewById(R.id.rowCheckList);
            rowCheckList.setVisibility(View.GONE);
            rvChecklist = itemView.findViewById(R.id.rvChecklist);

            rowRadioGroup = itemView.findViewById(R.id.rowRadioGroup);
            inRadio = itemView.findViewById(R.id.inputRG);
            rbYes = itemView.findViewById(R.id.rgYes);
            rbNo = itemView.findViewById(R.id.rgNo);
            rowRadioGroup.setVisibility(View.GONE);

            rowSpinner = itemView.findViewById(R.id.rowSpinner);
            rowSpinner.setVisibility(View.GONE);
            inputSpinner = itemView.findViewById(R.id.inputSpinner);

            rowEditNum = itemView.findViewById(R.id.rowEditNum);
            rowEditNum.setVisibility(View.GONE);
            inputNum = itemView.findViewById(R.id.inputNum);

            rowEditText = itemView.findViewById(R.id.rowEditText);
            rowEditText.setVisibility(View.GONE);
            inputText = itemView.findViewById(R.id.inputText);

            mView = itemView;
        }
    }// end of inner class MyViewHolder

    /**
     * Picks a date starting from today and sends it as a local "Date" broadcast. The picker carries
     * the qCode it was opened for, so only that question's row takes the date.
     */
    public static class mDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months run from 0, the same as DatePickerDialog expects, so the value is
            // passed on unchanged.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Broadcast the chosen date as yyyy-MM-dd
            Calendar c = Calendar.getInstance();
            // The month from the picker is also 0-based, so it goes into the Calendar without
            // adjustment. The other fields keep the current time, which the date-only format below
            // drops.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, day);
            // The pattern pads fields with zeros: month index 2 and day 5 come out as "03" and
            // "05".
            String currentDate = (String) DateFormat.format("yyyy-MM-dd", c.getTime());

            Intent intent = new Intent("Date");
            intent.putExtra("date", currentDate);
            // Without arguments no qCode is attached. TextUtils.equals then fails for every row
            // with a non-null qCode, so no row takes the date.
            if (getArguments() != null)
                intent.putExtra("qCode", getArguments().getString("qCode"));
            // Sent through the local broadcast manager, the same one the date rows registered
            // their receivers with.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
