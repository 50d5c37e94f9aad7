/*
 * Handles /quizz endpoints that create, list and delete Quizz entities and add or remove their
 * questions, each loading the quizz through QuizzDao, changing its questions list and saving the
 * quizz back. Results and errors alike come back as plain strings, with exceptions such as an
 * unknown id caught and echoed.
 */
package sample.data.jpa.web;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import sample.data.jpa.metier.Question;
import sample.data.jpa.metier.Quizz;
import sample.data.jpa.service.QuizzDao;

@Controller
@RequestMapping(path = "/quizz")
public class QuizzController {

    @Autowired
    private QuizzDao qDao;

    //CRUD

    @PostMapping(path = "/create")
    public @ResponseBody String create() {

        String qId = "";
        try{
            Quizz q = new Quizz();
            qDao.save(q);
            qId = String.valueOf(q.getId());
        }catch (Exception ex) {
            return "Error creating the Quizz : " + ex.toString();
        }
        return "Quizz succesfully created with id = " + qId;
    }

    @DeleteMapping(path = "/delete/{id}")
    public @ResponseBody String delete(@PathVariable("id") int id){
        try{
            Quizz q = qDao.findById(id).get();
            qDao.delete(q);
        } catch (Exception ex) {
            return "Error deleting the quizz " + id + " :" + ex.toString();
        }
        return "Quizz " + id + " succesfully deleted!";
    }

    @PutMapping(path = "/addQuestion/{id}")
    public @ResponseBody String addQuestion(@PathVariable("id") int id, Question question){
        try{
            Quizz q = qDao.findById(id).get();
            q.getQuestions().add(question);
            qDao.save(q);
        } catch (Exception ex) {
            return "Error Question adding from quizz " + id + " :" + ex.toString();
        }
        return "Question add from Quizz " + id;
    }

    @PutMapping(path = "/deletQuestion/{id}")
    public @ResponseBody String deleteQuestion(@PathVariable("id") int id, int qId){
        try{
            Quizz q = qDao.findById(id).get();
            // removeIf drops every question with that id; if none matches, the list stays
            // unchanged and the save still runs.
            q.getQuestions().removeIf(question -> question.getId() == qId);
            qDao.save(q);
        } catch (Exception ex) {
            return "Error removing question from the quizz " + id + " :" + ex.toString();
        }
        return "Question remove from Quizz " + id;
    }

    @GetMapping(path = "/getAll")
    public @ResponseBody String getAll(){
        String res = "";
        try{
            List<Quizz> quizzs = qDao.findAll();
            for(Quizz quizz : quizzs){
                // One line per quizz: id 3 holding two questions gives "3 nbQuestion:2 \n"; with
                // no quizzes only the "Quizz : \n" header is returned.
                res += quizz.getId() + " nbQuestion:" + quizz.getQuestions().size() + " \n";
            }
        } catch (Exception ex) {
            return "Error get all Quizz :" + ex.toString();
        }
        return "Quizz : \n" + res;
    }

}
