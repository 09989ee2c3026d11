/*
 * Converts a SQL query transformation into a Talend tMap node. internalConvert casts the
 * transformation to MIRSqlQuery and writes column metadata for the output data sets. It then fills
 * the mapper data with output, input, variable and join tables, in that order. The input pass
 * stores each query table wrapper in the inputs map by name, and the join pass looks them up there
 * to attach join conditions and inner/outer flags. The join pass walks the left-deep join tree and
 * stacks table names, then reorders the mapper's input tables so the main table comes first.
 */
package MITI.bridges.Talend.Export.Components.Converter;

import MITI.bridges.Talend.Export.Stat.UserNotes;
import MITI.bridges.Talend.Export.Wrappers.InputTableWrapper;
import MITI.bridges.Talend.Export.Wrappers.MapperDataWrapper;
import MITI.bridges.Talend.Export.Wrappers.NodeTypeWrapper;
import MITI.bridges.Talend.Export.Wrappers.OutputTableWrapper;
import MITI.messages.MIRTalend.MBE_TALEND;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoinType;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIR_Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Stack;

import org.talend.designer.mapper.model.emf.mapper.MapperTableEntry;

public class SqlQueryExporter extends AbstractComponentExporter
{
   
  public SqlQueryExporter()
  {
    super("tMap");
  }
 
  
  /**
   * Holds the transformation cast in internalConvert; the private helpers receive it as a
   * parameter instead.
   */
  private MIRSqlQuery queryTransformation=null;
  /**
   * Set by addNodeDataInputTables when a query table column carries a non-empty KeyExpression;
   * checked once after all passes so the component gets one warning.
   */
  private boolean printExpressionWarning = false;
  
  @Override
  protected void internalConvert(MIRTransformation tran)
  {   
    queryTransformation = (MIRSqlQuery) tran;
    MBE_TALEND.DBG.log("Converting '" + queryTransformation.getName() + "' of '" + queryTransformation.getParent().getName() +  "' job");
    addMetadata(getNodeType(), queryTransformation);
    addNodeData(getNodeType(), queryTransformation);
    
    if (printExpressionWarning)
    {
      UserNotes.noteWarn("Check "+ tran.getName() +" component join expressions.", tran);
    }    
  }

  
  private void addMetadata(NodeTypeWrapper node, MIRSqlQuery tran)
  {
    for (MIRTransformationDataSet ds : tran.getOutputTransformationDataSets())    
    {
      // The output data set named Select gets no metadata of its own; addNodeDataOutputTables
      // skips it the same way when creating output tables.
      if (ds.getName().equals("Select"))
        continue;      
      createMetadataFromDataSet(ds, ds.getName());
    }
  }

  private void addNodeData(NodeTypeWrapper node, MIRSqlQuery tran)
  {
    MapperDataWrapper mapperData = node.getMapperData();
    addNodeDataOutputTables(mapperData, tran);
    addNodeDataInputTables(mapperData, tran);
    addNodeDataVarTables(mapperData, tran);
    // Must run after addNodeDataInputTables, because the join pass looks up input wrappers in the
    // inputs map and in mapperData by table name.
    addNodeDataJoins(mapperData, tran);
    
  }
  
  
  
  /**
   * Name of the stream input table, set by processQueryJoin at the leftmost leaf of the join tree
   * or by the Stream data set fallback in addNodeDataJoins.
   */
  String mainTableName=null;
  /**
   * Walks the join tree from the top join down, recursing only into the left side. At each level
   * it pushes the right table's name, applies the join condition to that table's input wrapper,
   * then descends. At the leaf, the left table becomes mainTableName and is pushed last. For ((A
   * join B) join C) the stack ends as C, B, A, so popping gives A, B, C.
   */
  private void processQueryJoin(MapperDataWrapper mapperData, MIRQueryJoin join, Stack<String> inputTablesPushDown)
  {
    MIRQueryTable rightTable = join.getRightQueryTable();
    String inputTableName="";
    if (rightTable != null)
    {
      inputTableName= rightTable.getName();      
    
      inputTablesPushDown.push(inputTableName);
    }
    
    String leftTableName="";
    String columnName = "";
    
    // join condition is taken from the join's feature map
    MIRFeatureMap fm = join.getDestinationOfFeatureMap();
    if (fm != null)
    {
      boolean filterSetFromExpression=false;
      // Keyed by query table name from addNodeDataInputTables; when the join has no right table
      // the lookup uses the empty name.
      InputTableWrapper inputTable = inputs.get(inputTableName);
      if (inputTable != null)
      {
        MIRExpression expr = fm.getExpression();
        if (expr != null)
        {  
          // Only the first node of the first statement is inspected, and an operator node is
          // handed to JoinAsMapExporter, which reports whether it set the lookup condition itself.
          if (expr.getStatementNodeByPosition().size() > 0)
          {
            MIRStatementNode stmt = expr.getStatementNodeByPosition().get(0);
            MIRExpressionNode exprNode = stmt.getExpressionNodes().first(); 
            if (exprNode.getElementType() == MIR_Object.OPERATOR_NODE)
            {
              // operator node: treat it as a join condition between the stream and the lookup
              filterSetFromExpression = JoinAsMapExporter.processJoinCondition((MIROperatorNode) exprNode,null,inputTable);                 
            }          
          }
        }  
        
        // Fallback when the expression is missing or empty, is not led by an operator node, or was
        // not handled by processJoinCondition: the whole feature map expression becomes the lookup
        // table's filter and the filter is switched on.
        if (!filterSetFromExpression)
        {
          inputTable.setExpressionFilter(convertExpression(fm));
          inputTable.getInputTable().setActivateExpressionFilter(true);
        }          
        
        // 0 = inner join, 2 = left outer join
        inputTable.getInputTable().setInnerJoin(join.getJoinType()==0);
        
        // Every type other than 0 was marked as not inner above; types other than 0 and 2 are
        // still exported that way but are logged and reported as unsupported.
        if (join.getJoinType() != 0 && join.getJoinType() != 2) 
        {  
          MBE_TALEND.WARN_JOIN_TYPE_IS_UNSUPPORTED.log(MIRJoinType.toString(join.getJoinType()),transformationToExport.getName());  
          logWarn(MBE_TALEND.WARN_JOIN_TYPE_IS_UNSUPPORTED.getMessage(MIRJoinType.toString(join.getJoinType()),transformationToExport.getName()));
        }
      }            
    }
     
    InputTableWrapper inputTable = mapperData.getInputTable(inputTableName);
    if (inputTable != null)
    {
      MapperTableEntry column = inputTable.getColumn(columnName);  
      if (column != null)
      {
        column.setExpression(leftTableName);
        column.setOperator("=");
      }
    }    
    
    // Only the left side can hold a nested join; the right side is read as a single table above.
    MIRQueryJoin child_0 = join.getLeftQueryJoin();
    if (child_0 != null)
    {
      processQueryJoin(mapperData, child_0, inputTablesPushDown);
    }      
    else
    {
      // At the leaf, the left table is the stream side of the innermost join, so it is pushed last
      // and is popped first.
      mainTableName = join.getLeftQueryTable().getName();
      inputTablesPushDown.push(mainTableName);
    }   
  }
  
  private void addNodeDataJoins(MapperDataWrapper mapperData, MIRSqlQuery tran)
  {
    MIRQueryJoin join = tran.getTopQueryJoin();
    if (join != null)
    {
      Stack<String> inputTablesPushDown = new Stack<String>();
      processQueryJoin(mapperData, join, inputTablesPushDown);
        
      // Fallback when the join walk gave no main table: use the first input data set whose native
      // type is Stream.
      if (mainTableName == null || mainTableName.isEmpty())
      {
        Optional<MIRTransformationDataSet> ds = tran.getInputTransformationDataSets().stream().
            filter(f -> f.getNativeType().equals("Stream")).
            findFirst();
        if (ds.isPresent()) 
          mainTableName = ds.get().getName();      
      }
      
      nodeType.setParameter("TEXT", "mainInputTable", mainTableName);
      List<InputTableWrapper> curInputTables = mapperData.getInputTables();
      
      List<InputTableWrapper> sortedInputTables = new ArrayList();
      
      // Popping reverses push order, giving the main table first and then lookups from the
      // innermost join outward; names with no input wrapper are dropped.
      while (inputTablesPushDown.size() > 0)
      {
        String name = inputTablesPushDown.pop();
        InputTableWrapper inputTable = mapperData.getInputTable(name);
        if (inputTable != null)
          sortedInputTables.add(inputTable);
      }
      
      // now add any tables that were not part of the joins
      for (InputTableWrapper curInputTable : curInputTables)
        if (!sortedInputTables.contains(curInputTable))
          sortedInputTables.add(curInputTable);
        
      // Tables the join walk did not reach keep their original relative order after the joined
      // ones.
      mapperData.setInputTables(sortedInputTables);
    }
    // Repeats the Stream fallback so a query without a top join still gets a main table; when a
    // join exists this sets the same parameter value again.
    if (mainTableName == null || mainTableName.isEmpty())
    {
      Optional<MIRTransformationDataSet> ds = tran.getInputTransformationDataSets().stream().
                         filter(f->f.getNativeType().equals("Stream")).
                         findFirst();
      if (ds.isPresent())
        mainTableName = ds.get().getName();
    }
    nodeType.setParameter("TEXT", "mainInputTable", mainTableName);    
  }
  
  /**
   * Maps query table name to its input wrapper; a later table with the same name replaces the
   * earlier entry.
   */
  Map<String, InputTableWrapper> inputs = new HashMap<String, InputTableWrapper>();
  private void addNodeDataInputTables(MapperDataWrapper mapperData, MIRSqlQuery tran)
  { 
    // Input tables are found through the classifier map that targets each output data set, keeping
    // only sources that are query tables.
    for (MIRTransformationDataSet ds : tran.getOutputTransformationDataSets())
    {
      MIRClassifierMap cMap = ds.getDestinationOfClassifierMap();
      if (cMap != null) {
        for (MIRClassifier input : cMap.getSourceClassifiers()) //query tables
        {
          if (input instanceof MIRQueryTable)
          {  
            InputTableWrapper inputTableWrapper = addInputTable((MIRTransformationDataSet)input);
            for (MIRFeature f : input.getFeatures())
            {
              MIRPropertyValue pv = f.getPropertyValue("KeyExpression");
              if (pv != null)
              {
                String comment = pv.getValue();
                // A non-empty KeyExpression is copied into the matching column's expression and
                // flags the component for the join expression warning.
                if (! comment.isEmpty())
                {
                  inputTableWrapper.getColumn(f.getName()).setExpression(comment);
                  printExpressionWarning = true;
                }
              }
            }
            inputs.put(input.getName(), inputTableWrapper);
          }
        }
      }
    }    
  }
    
  
  private void addNodeDataOutputTables(MapperDataWrapper mapperData, MIRSqlQuery tran)
  {
    // True when any output data set, including Select, has a CONDITION feature; it decides below
    // which outputs become reject outputs.
    boolean generateRejectFalse = false;
    for (MIRTransformationDataSet ds : tran.getOutputTransformationDataSets())
    {
      // A RowLimit property is not carried into the tMap; only a warning is logged.
      if (ds.getPropertyValue("RowLimit") != null)
        logWarn("Original stage had Abort constraint which is not exported");
      
      for (MIRFeature f : ds.getFeatures()){
        if (f.getElementType() == MIR_Object.CONDITION) {
          generateRejectFalse=true;
        }
      }
    }

    for (MIRTransformationDataSet ds : tran.getOutputTransformationDataSets())
    {
      // The cast expects every output data set to be a query table.
      if (((MIRQueryTable)ds).getName().equals("Select")) continue;
      OutputTableWrapper outputTableWrapper = addOutputTable(ds);
      boolean generateReject = false;
      for (MIRFeature f : ds.getFeatures()){
        if (f.getElementType() == MIR_Object.CONDITION) {
          outputTableWrapper.setExpressionFilter(convertExpression(f.getDestinationOfFeatureMap()), tran);
          generateReject = true;
        }
      }
      // An unfiltered output is marked as reject only when some other output is filtered. For
      // example, with output A conditioned and output B not, B gets reject set. With no conditions
      // anywhere, no output is marked.
      if (generateRejectFalse && !generateReject) {
        outputTableWrapper.setReject(true);
      }
    }
  }
  
  
  private void addNodeDataVarTables(MapperDataWrapper mapperData, MIRSqlQuery tran)
  {
    MIRTransformationDataSet varTable = tran.getVariableTransformationDataSet();
    if (varTable != null)
      addVarTable(varTable);
  }
  
}
